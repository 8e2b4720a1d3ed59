package app.lockscreen

/**
 * The app's lock screen policy: the singleton MpPolicyManager that Koin provides.
 */
typealias PolicyManager = MpPolicyManager
