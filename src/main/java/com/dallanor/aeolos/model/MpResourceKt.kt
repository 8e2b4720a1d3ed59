package com.dallanor.aeolos.model
