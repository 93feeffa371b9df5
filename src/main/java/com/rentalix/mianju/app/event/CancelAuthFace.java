/*
 * An empty marker class that holds no fields or data.
 */
package com.rentalix.mianju.app.event;

public class CancelAuthFace {
}
