/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.easy.qqcloudmusic.viewmodel

import androidx.lifecycle.ViewModel

class MiscViewModel : ViewModel()
