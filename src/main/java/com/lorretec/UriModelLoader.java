/*
 * Glide model loader for MediaStore Uris, with its behaviour fixed by kind at construction. Glide
 * first calls handles, which routes to matchesUri, and then buildLoadData, which routes to
 * buildData. Kind 0 takes any MediaStore Uri and streams it. Kind 1 takes image Uris and kind 2
 * takes video Uris, and both load only thumbnails.
 */
package com.lorretec;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.net.Uri;

public final class UriModelLoader implements ModelLoader {
   public final int kind;
   public final Context context;

   public UriModelLoader(Context context, int kind) {
      this.kind = kind;
      // Kinds 1 and 2 keep the application context rather than the caller's context; kind 0 and
      // any unknown kind keep the context as given.
      switch(this.kind) {
      case 0:
      default:
         this.context = context;
         break;
      case 1:
      case 2:
         this.context = context.getApplicationContext();
      }

   }

   public final LoadData buildData(Uri uri, int width, int height, Options options) {
      LoadData result;
      switch(this.kind) {
      case 0:
         result = new LoadData(new ObjectKey(uri), new StreamFetcher(this.context, uri));
         break;
      case 1:
         // Returning null here means this loader yields no load data, so Glide falls through to
         // another loader.
         result = null;
         // thumbnails are only served for small target sizes
         if(width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            result = new LoadData(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri));
         }
         break;
      default:
         result = null;
         if(width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            // The video thumbnail is used only when the requested target frame is present and
            // equals -1; any other frame value returns null.
            Long duration = (Long)options.get(VideoDecoder.TARGET_FRAME);
            result = null;
            if(duration != null) {
               result = null;
               if(duration.longValue() == -1L) {
                  result = new LoadData(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.context, uri));
                  break;
               }
            }
         }
      }

      return result;
   }

   public final boolean matchesUri(Uri uri) {
      boolean matches;
      switch(this.kind) {
      case 0:
         matches = MediaStoreUtil.isMediaStoreUri(uri);
         break;
      case 1:
         // A Uri counts as an image when it is a MediaStore Uri and none of its path segments is
         // "video".
         if(MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video")) {
            matches = true;
         } else {
            matches = false;
         }
         break;
      default:
         if(MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video")) {
            matches = true;
         } else {
            matches = false;
         }
      }

      return matches;
   }

   @Override
   public final LoadData buildLoadData(Object model, int width, int height, Options options) {
      // A model that is not a Uri fails this cast with ClassCastException.
      return this.buildData((Uri)model, width, height, options);
   }

   @Override
   public final boolean handles(Object model) {
      return this.matchesUri((Uri)model);
   }
}
