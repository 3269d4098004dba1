#!/bin/sh
# Makes R for the app (com.github.tvbox.osc) and for each AAR package, and the resource table Robolectric loads.
set -e
rm -rf target/aarres target/generated-sources/r; mkdir -p target/aarres target/generated-sources/r target/res-out
S=""; P=""
for a in target/aar/*.aar; do
  n=$(basename $a .aar); mkdir -p target/aarres/$n
  (cd target/aarres/$n && unzip -o -q ../../aar/$n.aar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -d target/aarres/$n/res ] && S="$S -S target/aarres/$n/res"
  P="$P:$(grep -o 'package="[^"]*"' target/aarres/$n/AndroidManifest.xml | cut -d'"' -f2)"
done
find target/aarres -name '*.xml' | xargs sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d'
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -F target/res-out/resources.ap_
