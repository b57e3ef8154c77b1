#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven never puts an AAR on a class path, so this
# unpacks every AAR that maven-dependency-plugin copied to <build>/aar-files (jetifying the ones
# built on the old support library), puts their classes.jar and libs/*.jar into <build>/classes,
# links the app's and every library's resources with aapt2 into one APK, writes R.java for the
# app and for each library package, and writes the config Robolectric reads to find them.
set -euo pipefail
BUILD=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
ANDROID_RES=/usr/share/android-framework-res/framework-res.apk
AARS=$BUILD/aar-files
OUT=$BUILD/aar
mkdir -p "$OUT" "$BUILD/classes" "$BUILD/generated-sources/r" "$BUILD/generated-test-resources/config"

# Libraries whose classes and resources still name android.support.
JETIFY="OneSignal-3.16.1 uploadservice-3.3 core-0.9.6.0 library-1.4.2"
todo=()
for name in $JETIFY; do
  [ -f "$OUT/$name.jetified.aar" ] || todo+=("$AARS/$name.aar" "$OUT/$name.jetified.aar")
done
if [ ${#todo[@]} -gt 0 ]; then
  mvn -q -B -f "$ROOT/build/jetifier/pom.xml" dependency:build-classpath -Dmdep.outputFile="$OUT/jetifier.cp"
  java -cp "$(cat "$OUT/jetifier.cp")" "$ROOT/build/Jetify.java" "${todo[@]}"
fi

packages=()
overlays=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$OUT/$name
  if [ ! -f "$dir/.done" ]; then
    src=$aar
    [ -f "$OUT/$name.jetified.aar" ] && src=$OUT/$name.jetified.aar
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$src" -d "$dir"
    # android:attr/lStar (API 31) is missing from Debian's framework-res (API 29): drop it from
    # the styleable here and alias its index to the library's own lStar attribute in R below.
    grep -rl 'name="android:lStar"' "$dir/res" 2>/dev/null | xargs -r sed -i '/<attr name="android:lStar"\/>/d' || true
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.flata"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$BUILD/classes" >/dev/null
    done
    touch "$dir/.done"
  fi
  [ -f "$dir/res.flata" ] && overlays+=(-R "$dir/res.flata")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

rm -f "$BUILD/app-res.flata"
aapt2 compile --dir "$ROOT/src/main/res" -o "$BUILD/app-res.flata"
rm -rf "$BUILD/generated-sources/r"/*
aapt2 link -I "$ANDROID_RES" --manifest "$ROOT/src/main/AndroidManifest.xml" \
  -o "$BUILD/resources.apk" --auto-add-overlay --no-version-vectors \
  --java "$BUILD/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  "${overlays[@]}" -R "$BUILD/app-res.flata"
find "$BUILD/generated-sources/r" -name R.java -exec sed -i \
  's/^\( *\)public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' {} +

CONF=$BUILD/generated-test-resources/config/com/android/tools
mkdir -p "$CONF"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalritix.bkkbn.android\n' \
  "$ROOT/src/main/AndroidManifest.xml" "$BUILD/resources.apk" > "$CONF/test_config.properties"
