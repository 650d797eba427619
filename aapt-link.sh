#!/bin/bash
# Run by the build (pom.xml, generate-sources) in target/: unpacks the AARs that Maven copied to
# target/aar, puts their classes into target/classes, links the app's res with theirs through
# Debian's aapt into R.java (target/gen) and a resource apk, and tells Robolectric where they are.
set -e
base=$1
mkdir -p classes gen test-classes/com/android/tools
res=""; pk=""
for a in aar/*.aar; do
  d=aar/$(basename "$a" .aar)
  mkdir -p "$d"; (cd "$d"; jar xf "../../$a")
  if [ -f "$d/classes.jar" ]; then (cd classes; jar xf "../$d/classes.jar"); fi
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pk="$pk $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -J gen -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $res -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(echo $pk | tr ' ' :)" -F app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.example.goldenmine\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties
