/*
 * A ChangeNotifyingList, sized at construction, that sets its MarkupElement owner's cachedValue to
 * null whenever its contents change.
 */
package com.lorretec;

 public final class OwnerBackedBuffer extends ChangeNotifyingList {
        private final MarkupElement owner;

        public OwnerBackedBuffer(MarkupElement owner, int size) {
            super(size);
            this.owner = owner;
        }

        @Override
        public void onContentsChanged() {
            owner.cachedValue = null;
        }
    }
