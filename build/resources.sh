#!/usr/bin/env bash
# Run by Maven (generate-sources) after it has copied every AAR to target/aar/: unpacks each one,
# puts its classes on the class path (target/classes), then has aapt write R for the app, the
# keyboard library and each AAR package, and the resources APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
res=(-S src/main/res)
packages=com.rennovio.app.keyboardlibrary
for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d "$out/classes"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages+=:$package
    # androidx.core's res/ repeats support-compat's attributes in other formats; utilcode needs
    # only its classes, and its R gets the same ids from the support library's resources
    if [ -d "$dir/res" ] && [ "$package" != androidx.core ]; then
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
