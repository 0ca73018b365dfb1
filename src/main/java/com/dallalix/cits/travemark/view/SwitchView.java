/*
 * Empty class with no members, holding no state or behaviour.
 */
package com.dallalix.cits.travemark.view;

public class SwitchView {
}
