/*
 * An empty class with no superclass, fields or methods.
 */
package com.rentalix.mianju.app.ui.activity;

public class ImageViewActivity {
}
