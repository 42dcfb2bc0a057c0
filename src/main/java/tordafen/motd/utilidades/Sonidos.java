/*
 * Lets callers play one sound on servers of different versions by resolving it to whichever Sound
 * constant the running server defines.
 */
package tordafen.motd.utilidades;

import org.bukkit.Sound;

// The sounds the plug-in plays: the 1.8 name is the constant's own, the other the one 1.9 and later use.
public enum Sonidos {
    CHICKEN_EGG_POP("ENTITY_CHICKEN_EGG"),
    ITEM_BREAK("ENTITY_ITEM_BREAK");

    private final String nuevo;

    Sonidos(final String nuevo) {
        this.nuevo = nuevo;
    }

    // The running server's Sound for it: the 1.8 name where the server has it, else the 1.9+ name.
    public Sound bukkitSound() {
        try {
            return Sound.valueOf(this.name());
        } catch (IllegalArgumentException e) {
            // If the server has neither name, Sound.valueOf throws IllegalArgumentException again
            // and the caller gets it.
            return Sound.valueOf(this.nuevo);
        }
    }
}
