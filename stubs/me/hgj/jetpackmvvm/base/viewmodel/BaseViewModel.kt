/*
 * Stand-in for JetpackMvvm's BaseViewModel (not served on Maven Central): an open ViewModel with
 * a no-argument constructor.
 */
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
