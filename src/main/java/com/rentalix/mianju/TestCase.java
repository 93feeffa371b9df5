/*
 * Entry point whose main does nothing when run.
 */
package com.rentalix.mianju;

public class TestCase {
    public static void main(String[] args) {
    }
}
