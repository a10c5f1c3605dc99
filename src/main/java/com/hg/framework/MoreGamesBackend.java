/*
 * Contract of a more-games plug-in, which MoreGamesManager creates by class name.
 */
package com.hg.framework;

public interface MoreGamesBackend {

    void init();
    void dispose();
    void displayMoreGames();
}
