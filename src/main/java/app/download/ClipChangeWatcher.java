/*
 * Abstract clipboard listener base; subclasses supply the primary-clip change callback.
 */
package app.download;

import android.content.ClipboardManager;

public abstract class ClipChangeWatcher implements ClipboardManager.OnPrimaryClipChangedListener {
}
