#!/bin/bash
# Compiles the app's and the libraries' resources with aapt, writes R classes, and puts library classes on the class path.
set -e
t=target; mkdir -p $t/generated-sources/r $t/classes
S=""; P=""
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qqo $d/classes.jar -x 'META-INF/*' -d $t/classes 2>/dev/null
  if [ -d $d/res ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
# androidx.cardview and androidx.lifecycle.runtime keep the first commit's own R classes; the code borrows these R classes too.
P=$(echo "$P" | tr ':' '\n' | grep -vx 'androidx.cardview' | tr '\n' ':')"com.privenex.polarisoffice6:com.wang.avi:com.xuansang.tsmusic:com.github.dhaval2404.imagepicker"
# The app's assets go into the resource package: Robolectric's binary mode reads assets from there.
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay $A -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages "${P#:}" -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
