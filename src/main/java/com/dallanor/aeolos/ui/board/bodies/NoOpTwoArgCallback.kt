package com.dallanor.aeolos.ui.board.bodies

import app.support2.DeepLinkUtils

// Callback that ignores both of its arguments.
internal object NoOpTwoArgCallback : (DeepLinkUtils.DeepLinkData, String) -> Unit {
    /**
     * As an object, one shared instance serves every caller and holds no state.
     */
    override fun invoke(p1: DeepLinkUtils.DeepLinkData, p2: String) {}
}
