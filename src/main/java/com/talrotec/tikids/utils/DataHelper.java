/*
 * An empty final class with no fields or methods.
 */
package com.talrotec.tikids.utils;

public final class DataHelper
{
}
