/*
 * Click listener that keeps an AdapterBase owner and a data object in public final fields, while
 * its onClick performs no action.
 */
package com.lorretec;

import android.view.View;

 public final class DelegatingClickListener implements View.OnClickListener {
        public final AdapterBase owner;
        public final Object data;

        /**
         * Only owner and data are stored; the holder and position arguments are not kept.
         */
        public DelegatingClickListener(AdapterBase owner, ViewHolder holder, Object data, int position) {
            this.owner = owner;
            this.data = data;
        }

        @Override
        public final void onClick(View view) {
            // No action on click.
        }
    }
