/*
 * Stand-in for the AwesomeDialog library, which is not served here: a small working dialog with
 * only the members that the app calls (title, message, icon in a coloured circle, buttons that
 * run their closures). See the README.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
