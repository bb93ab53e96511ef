/*
 * Declares a single ad type constant, ADVANCED_INSTALLAPP.
 */
package com.valrotro.howtodraw;

public enum EAdType {
    ADVANCED_INSTALLAPP
}
