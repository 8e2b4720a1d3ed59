/*
 * Names the password policy options, each tied to the string key held in value.
 */
package passwordlock

enum class PasswordPolicy(val value: String) {
    ALLOW_SIMPLE_PW("simplePwAllow"),
    DISALLOW_SIMPLE_PW("simplePwDisAllow"),
    ALLOW_ALL_LOCK("allowAllLock"),
    PW_CHANGE("pwChange")
}
