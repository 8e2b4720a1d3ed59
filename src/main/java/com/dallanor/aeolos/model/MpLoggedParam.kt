/*
 * Pairs a username with a PromptToken in one immutable value.
 */
package com.dallanor.aeolos.model

import app.session.PromptToken

class MpLoggedParam(
    val username: String,
    val promptToken: PromptToken,
)
