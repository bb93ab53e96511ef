/*
 * Declares an empty public class with no fields or methods.
 */
package com.valrotro.howtodraw;

public class AlertDialogManager {
}
