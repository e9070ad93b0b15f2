/*
 * Item subtype that adds no fields or behaviour.
 */
package com.zalvetor.android.game.item;

public class ItemOther extends Item {
}
