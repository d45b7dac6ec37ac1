package com.galvovia.JSBase

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** Base of the app's view models: an AndroidViewModel the BaseActivity creates. */
open class BaseViewModel(application: Application) : AndroidViewModel(application)
