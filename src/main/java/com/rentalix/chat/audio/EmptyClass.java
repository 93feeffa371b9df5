/*
 * A memberless public class whose only constructor calls super().
 */
package com.rentalix.chat.audio;

public class EmptyClass {
    public EmptyClass() {
        super();
    }
}
