/*
 * Stateless ViewModel type that CleanFakeFragment requests from its provider.
 */
package com.quavafen.luckyremove.module.clean;

import androidx.lifecycle.ViewModel;

public class CleanFakeViewModel extends ViewModel {
}
