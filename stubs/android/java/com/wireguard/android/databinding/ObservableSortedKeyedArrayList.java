// Stand-in for the WireGuard app's sorted keyed list: an observable list kept sorted by key, one element per key.
package com.wireguard.android.databinding;

import androidx.databinding.ObservableArrayList;

import java.util.function.Function;

public class ObservableSortedKeyedArrayList<K extends Comparable<? super K>, E> extends ObservableArrayList<E> {

    private final Function<E, K> keyOf;

    public ObservableSortedKeyedArrayList(Function<E, K> keyOf) {
        this.keyOf = keyOf;
    }

    public E get(K key) {
        int i = indexOfKey(key);
        return i < 0 ? null : get(i);
    }

    private int indexOfKey(K key) {
        for (int i = 0; i < size(); i++) {
            if (keyOf.apply(get(i)).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean add(E e) {
        K key = keyOf.apply(e);
        int i = indexOfKey(key);
        // A new element replaces the one already stored under the same key, whereas WireGuard's
        // list throws IllegalArgumentException when a different element has that key.
        if (i >= 0) {
            set(i, e);
            return true;
        }
        i = 0;
        while (i < size() && keyOf.apply(get(i)).compareTo(key) < 0) {
            i++;
        }
        super.add(i, e);
        return true;
    }
}
