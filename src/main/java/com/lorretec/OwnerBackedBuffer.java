package com.lorretec;

 public final class OwnerBackedBuffer extends ChangeNotifyingList {
        private final Element2 owner;

        public OwnerBackedBuffer(Element2 owner, int size) {
            super(size);
            this.owner = owner;
        }

        /**
         * Any change to the list contents clears the owner's cachedValue.
         */
        @Override
        public void onContentsChanged() {
            owner.cachedValue = null;
        }
    }
