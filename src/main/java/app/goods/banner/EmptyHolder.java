/*
 * Wraps a given view as a RecyclerView row that binds no data.
 */
package app.goods.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyHolder extends RecyclerView.ViewHolder {

	public EmptyHolder(View view) {
		super(view);
	}
}
