/*
 * Sealed root for notification payloads; subclasses must stay within this package and module.
 */
package mail.notification

sealed class NotificationDtoBase
