/*
 * Empty lifecycle-aware ViewModel that holds no state and defines no members.
 */
package com.milevia.rfid.home.ui.main;

import android.arch.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {
}
