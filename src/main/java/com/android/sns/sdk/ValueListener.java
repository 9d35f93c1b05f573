/*
 * Generic listener for value changes that also holds a value and a count.
 */
package com.android.sns.sdk;

public interface ValueListener<T> {

    void onChanged(T value);

    int getCount();

    void setCount(int count);

    void setValue(T value);
}
