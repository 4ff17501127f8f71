/*
 * Two callbacks, showRate and shareApp, for a platform side to implement.
 */
package com.belviren.coinjunior.common;

public interface IAction {
    void showRate();

    void shareApp();
}
