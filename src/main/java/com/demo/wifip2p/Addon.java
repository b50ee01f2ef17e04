/*
 * Declares an empty class with no fields or behaviour.
 */
package com.demo.wifip2p;

public class Addon {
}
