package com.fortumo.android;

/**
 * Stand-in for the Fortumo SDK's entry class; PaymentManager only checks that it loads.
 */
public final class Fortumo {
}
