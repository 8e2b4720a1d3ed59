/*
 * Holds one immutable set of lock-screen options that can only be made through the nested Builder.
 * The Builder's setters clamp numeric inputs, and build() passes the builder to the private
 * constructor, whose init copies every value into read-only properties. toBuilder turns an
 * existing setting, or null, back into a Builder, so a caller can change a single option and build
 * a new instance. The shared disabled and enabled instances differ only in the enabled flag.
 */
package com.dallanor.aeolos.model

class MpLockScreenSetting private constructor(builder: Builder) {
    companion object {
        /**
         * Both shared instances keep every other Builder default, for example complexity 1,
         * minimum length 4, lock interval 5 and 5 failed attempts.
         */
        private val DISABLED = MpLockScreenSetting.Builder().setEnabled(false).build()
        private val ENABLED = MpLockScreenSetting.Builder().setEnabled(true).build()
        val disabled: MpLockScreenSetting get() = DISABLED
        val enabled: MpLockScreenSetting get() = ENABLED
        /**
         * A null setting gives a Builder with all defaults, which is disabled. Otherwise each
         * property is passed by position, so this argument order must match the order of the
         * Builder constructor's parameters.
         */
        fun toBuilder(setting: MpLockScreenSetting?): MpLockScreenSetting.Builder =
            if (setting != null) MpLockScreenSetting.Builder(
                setting.isEnabled,
                setting.passwordComplexity,
                setting.passwordMinLength,
                setting.isSimplePasswordAllowed,
                setting.isBiometricAllowed,
                setting.lockInterval,
                setting.isKeyboardShuffleEnabled,
                setting.maxPasswordFailedAttempts,
                setting.isPasswordRecoveryEnabled,
            ) else MpLockScreenSetting.Builder()
    }

    /**
     * As a data class, the Builder's equals, hashCode and copy cover all nine private vars. Values
     * passed to this constructor are stored as given, without the clamping that the setters apply.
     */
    data class Builder(
        private var enabled: Boolean = false,
        private var passwordComplexity: Int = 1,
        private var passwordMinLength: Int = 4,
        private var simplePasswordAllowed: Boolean = false,
        private var bioMetricAllowed: Boolean = true,
        private var lockInterval: Int = 5,
        private var keyboardShuffleEnabled: Boolean = true,
        private var maxPasswordFailedAttempts: Int = 5,
        private var passwordRecoveryEnabled: Boolean = false,
    ) {
        /**
         * build() copies the current values into a new instance, so later setter calls on the same
         * builder leave settings already built unchanged.
         */
        fun build():MpLockScreenSetting {
            return MpLockScreenSetting(this)
        }

        /**
         * The vars are private, so these getters are how the outer class's init reads them.
         */
        fun isBioMetricAllowed() = bioMetricAllowed
        fun isEnabled() = enabled
        fun isKeyboardShuffleEnabled() = keyboardShuffleEnabled
        fun getLockInterval() = lockInterval
        fun getMaxPasswordFailedAttempts() = maxPasswordFailedAttempts
        fun getPasswordComplexity() = passwordComplexity
        fun getPasswordMinLength() = passwordMinLength
        fun isPasswordRecoveryEnabled() = passwordRecoveryEnabled
        fun isSimplePasswordAllowed() = simplePasswordAllowed
        /**
         * Each setter returns the same builder through apply, which lets calls be chained.
         */
        fun setBioMetricAllowed(bioMetricAllowed: Boolean): MpLockScreenSetting.Builder =
            apply { this.bioMetricAllowed = bioMetricAllowed }

        fun setEnabled(enabled: Boolean): MpLockScreenSetting.Builder =
            apply { this.enabled = enabled }

        fun setKeyboardShuffleEnabled(enabled: Boolean): MpLockScreenSetting.Builder =
            apply { this.keyboardShuffleEnabled = enabled }

        /**
         * A negative value becomes 0 and any other value is kept, so -3 gives 0 and 10 stays 10.
         * There is no upper bound.
         */
        fun setLockInterval(minutes: Int): MpLockScreenSetting.Builder = apply {
            this.lockInterval = (if (minutes < 0) 0 else minutes)
        }

        fun setMaxPasswordFailedAttempts(count: Int): MpLockScreenSetting.Builder =
            apply {
                // A negative count becomes 0, so -1 gives 0 and 5 stays 5. There is no upper
                // bound.
                this.maxPasswordFailedAttempts = (if (count < 0) 0 else count)
            }

        fun setPasswordComplexity(complexity: Int): MpLockScreenSetting.Builder = apply {
            // The value is clamped to the range 1 to 4, so 7 gives 4, 0 gives 1 and 3 stays 3.
            this.passwordComplexity = (if (complexity > 4) 4 else if (complexity < 1) 1 else complexity)
        }

        fun setPasswordMinLength(length: Int): MpLockScreenSetting.Builder = apply {
            // Any value below 1 becomes 1, so 0 gives 1. There is no upper bound and no check
            // against the complexity.
            this.passwordMinLength = (if (length < 1) 1 else length)
        }

        fun setPasswordRecoveryEnabled(enabled: Boolean): MpLockScreenSetting.Builder =
            apply { this.passwordRecoveryEnabled = enabled }

        fun setSimplePasswordAllowed(allowed: Boolean): MpLockScreenSetting.Builder =
            apply { this.simplePasswordAllowed = allowed }
    }

    /**
     * These properties are assigned exactly once, in init, from the builder passed to the private
     * constructor.
     */
    val isBiometricAllowed: Boolean
    val isEnabled: Boolean
    val isKeyboardShuffleEnabled: Boolean
    val lockInterval: Int
    val maxPasswordFailedAttempts: Int
    val passwordComplexity: Int
    val passwordMinLength: Int
    val isPasswordRecoveryEnabled: Boolean
    val isSimplePasswordAllowed: Boolean

    init {
        this.isEnabled = builder.isEnabled()
        this.passwordComplexity = builder.getPasswordComplexity()
        this.passwordMinLength = builder.getPasswordMinLength()
        this.isSimplePasswordAllowed = builder.isSimplePasswordAllowed()
        this.isBiometricAllowed = builder.isBioMetricAllowed()
        this.lockInterval = builder.getLockInterval()
        this.isKeyboardShuffleEnabled = builder.isKeyboardShuffleEnabled()
        this.maxPasswordFailedAttempts = builder.getMaxPasswordFailedAttempts()
        this.isPasswordRecoveryEnabled = builder.isPasswordRecoveryEnabled()
    }

    override fun toString(): String {
        // Prints all nine fields as Name:value pairs separated by commas. PasswordRecoveryEnabled
        // comes before MaxPasswordFailedAttempts, which differs from the constructor order. For
        // the disabled instance the output begins
        // "MpLockScreenSetting{Enabled:false,Complexity:1,MinLength:4".
        val queryMsg = StringBuffer().append("MpLockScreenSetting{")
            .append("Enabled:")
            .append(this@MpLockScreenSetting.isEnabled)
            .append(",")
            .append("Complexity:")
            .append(this@MpLockScreenSetting.passwordComplexity)
            .append(",")
            .append("MinLength:")
            .append(this@MpLockScreenSetting.passwordMinLength)
            .append(",")
            .append("SimplePasswordAllowed:")
            .append(this@MpLockScreenSetting.isSimplePasswordAllowed)
            .append(",")
            .append("BiometricAllowed:")
            .append(this@MpLockScreenSetting.isBiometricAllowed)
            .append(",")
            .append("LockInterval:")
            .append(this@MpLockScreenSetting.lockInterval)
            .append(",")
            .append("KeyboardShuffleEnabled:")
            .append(this@MpLockScreenSetting.isKeyboardShuffleEnabled)
            .append(",")
            .append("PasswordRecoveryEnabled:")
            .append(this@MpLockScreenSetting.isPasswordRecoveryEnabled)
            .append(",")
            .append("MaxPasswordFailedAttempts:")
            .append(this@MpLockScreenSetting.maxPasswordFailedAttempts)
            .append("}")
        return queryMsg.toString()
    }
}
