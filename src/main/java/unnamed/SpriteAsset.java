/*
 * Wraps a sprite definition, keeping its target as SpriteData and its sprite name.
 */
package unnamed;

public final class SpriteAsset {
    public final SpriteData sprite;
    public final String spriteName;

    public SpriteAsset(BillingParams spriteDefinition) {
        this.sprite = (SpriteData) spriteDefinition.target;
        this.spriteName = (String) spriteDefinition.spriteName;
    }
}
