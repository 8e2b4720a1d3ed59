/*
 * Carries the callback that the agenda fragment stores from its parameters.
 */
package agenda

class AgendaArgs(val scrollStateCallBack: () -> Unit)
