package data;

import java.io.Serializable;

/** A point of interest of the local database. POIs are equal when their ids are. */
public class Poi implements Serializable {
    public final long id;
    public final String title;
    /** Category key, e.g. "toilet"; its display name is the string "poi_name_" + category. */
    public final String category;
    public final String address;
    public final PoiLocation location;

    public Poi(long id, String title, String category, String address, PoiLocation location) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.address = address;
        this.location = location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Poi && ((Poi) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return title;
    }
}
