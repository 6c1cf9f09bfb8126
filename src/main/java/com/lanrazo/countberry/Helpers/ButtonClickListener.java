/*
 * Single-method callback that receives an int position when a click is reported.
 */
package com.lanrazo.countberry.Helpers;

public interface ButtonClickListener {
    void onClick(int position);
}
