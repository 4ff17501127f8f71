package com.belviren.coinjunior.object;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Small helpers shared by the screens: aspect-ratio sizing and the article before an item name.
 */
public class CommonUtil {

    /**
     * The height that keeps the actor's aspect ratio at the given width.
     */
    public static float getActorHeight(Actor actor, float width) {
        return actor.getHeight() * width / actor.getWidth();
    }

    /**
     * The width that keeps the actor's aspect ratio at the given height.
     */
    public static float getActorWidth(Actor actor, float height) {
        return actor.getWidth() * height / actor.getHeight();
    }

    /**
     * The indefinite article for an item name, with its trailing space, ready to be joined to the
     * name: "a " or "an " (capitalize 1 gives "A " or "An "). A name whose first word is plural,
     * such as "noodles" or "sweets", takes none and gives "".
     */
    public static String getArticles(String name, int capitalize) {
        String firstWord = name.trim().split(" ")[0].toLowerCase();
        if (firstWord.endsWith("s") && !firstWord.endsWith("ss")) {
            return "";
        }
        String article = "aeiou".indexOf(firstWord.charAt(0)) >= 0 ? "an " : "a ";
        return capitalize == 1 ? article.substring(0, 1).toUpperCase() + article.substring(1) : article;
    }
}
