#!/usr/bin/env bash
# Prepares what Maven can't: the classes of the AARs (with Glide's R) as one jar, and the
# resource apk that Robolectric loads. Run before `mvn test`.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aar
rm -rf "$out" && mkdir -p "$out/deps" "$out/classes" "$out/gen"
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory="$out/deps"
for aar in "$out"/deps/*.aar; do
    unzip -qo "$aar" classes.jar -d "$out/tmp" && (cd "$out/classes" && unzip -qo ../tmp/classes.jar)
    rm -rf "$out/tmp"
done
framework=/usr/share/android-framework-res/framework-res.apk
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I "$framework" -F target/resources.apk
# Glide's ViewTarget reads com.bumptech.glide.R$id, which an Android build would generate.
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -I "$framework" \
    -J "$out/gen" --custom-package com.bumptech.glide
javac -d "$out/classes" "$out/gen/com/bumptech/glide/R.java"
jar cf "$out/aar-classes.jar" -C "$out/classes" .
