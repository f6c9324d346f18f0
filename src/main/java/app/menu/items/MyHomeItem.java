/*
 * Home menu entry whose equality, hash and text ignore the constructor arguments.
 */
package app.menu.items;

public final class MyHomeItem extends MenuItem2 {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every MyHomeItem equals every other and hashes to Boolean.hashCode(true); toString
        // always reports enabled=true even though there is no such field.
        return (obj instanceof MyHomeItem);
    }

    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    @Override
    public String toString() {
        return "MyHome(enabled=true)";
    }

    public MyHomeItem(int i, String str, int i2, Integer num, int i3) {
        super(i, str, i2, num, i3);
    }
}
