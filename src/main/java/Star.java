/**
 * One star of the Starfield: its place and its depth z, which indexes the Starfield's colors.
 */
class Star {
    int x, y, z;

    Star(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
