/*
 * Caches two navigation lists, each keyed by a filter string. The setters store caller-supplied
 * Hashtables by reference, and the getters look lists up by key.
 */
package com.talrotec.tikids.bean;

import java.util.Hashtable;
import java.util.List;

public class NavigationBean
{
    private Hashtable firstNavListCache;

    private Hashtable secondNavListCache;

    public String currentKey;

    public NavigationBean(String currentKey)
    {
        super();
        this.currentKey = currentKey;
    }

    /**
     * Throws NullPointerException if setFirstNavListCache was never called or the key is null.
     * Returns null for an unknown key, and the cast fails if the stored value is not a List.
     */
    public List getFirstNavListCache(String fillterKey)
    {
        return (List) firstNavListCache.get(fillterKey);
    }

    /**
     * Same rules as the first-level lookup, applied to the second table.
     */
    public List getSecondNavListCache(String fillterKey)
    {
        return (List) secondNavListCache.get(fillterKey);
    }

    public void setFirstNavListCache(Hashtable navListCache)
    {
        firstNavListCache = navListCache;
    }

    public void setSecondNavListCache(Hashtable navListCache)
    {
        secondNavListCache = navListCache;
    }

}
