/*
 * Activity whose only behaviour is to inflate the attach trampoline layout when it is created.
 */
package com.dallanor.aeolos.ui.attachment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dallanor.aeolos2.R

class AttachTrampolineActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attach_trampoline)
    }
}
