/*
 * Empty final class with no fields or methods, so nothing here runs.
 */
package com.torvetec.lib;

public final class Placeholder {
}
