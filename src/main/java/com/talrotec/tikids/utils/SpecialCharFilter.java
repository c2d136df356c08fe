/*
 * Text watcher that removes the last character of the text when it is one of # $ % & * @ ^ or `.
 * Only the final character is examined.
 */
package com.talrotec.tikids.utils;

import android.text.Editable;
import android.text.TextWatcher;

final class SpecialCharFilter implements TextWatcher
{
	@Override
	public final void afterTextChanged(Editable editable)
	{
		// Deleting inside afterTextChanged calls this method again. Typing ab# becomes ab, and a
		// trailing run such as ab## is removed one character at a time.
		int length = editable.length();
		if (length > 0)
		{
			length--;
			char ch = editable.charAt(length);
			switch (ch)
			{
				case '#':
				{
					break;
				}
				case '$':
				{
					break;
				}
				case '%':
				{
					break;
				}
				case '&':
				{
					break;
				}
				case '*':
				{
					break;
				}
				case '@':
				{
					break;
				}
				case '^':
				{
					break;
				}
				case '`':
				{
					break;
				}
				default:
				{
					return;
				}
			}
			// drop the just-typed special character
			editable.delete(length, length + 1);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
