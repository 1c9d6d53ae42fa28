#!/usr/bin/env bash
# Build glue, run by Maven in generate-sources:
#  - unpacks the AARs that maven-dependency-plugin copied: their classes go to target/classes,
#    their resources are linked with the app's by Debian's aapt into R sources and target/resources.ap_;
#  - builds the native helper stand-in (stubs/native) into target/native;
#  - makes the host settings of the server stand-in: target/hosts and target/stand-in.p12.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/native"

packages=()
res_dirs=()
for aar in "$T"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aars/$name"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ]; then
            # aapt (v1) rejects some newer values syntax: rewrite it the old way. Debian's
            # framework-res (API 29) has no android:lStar: core's ColorStateListItem gets a local
            # attribute of that R field's name, which no resource sets.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
                -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
        fi
    fi
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        res_dirs+=(-S "$dir/res")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 30 \
    --extra-packages "$extra" -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/liblocaltools.so" stubs/native/localtools.c

hosts=$(tr '\n' ' ' < stubs/server/hosts.txt)
echo "127.0.0.1 localhost $hosts" > "$T/hosts"
if [ ! -f "$T/stand-in.p12" ]; then
    san=$(printf 'dns:%s,' localhost $hosts)
    keytool -genkeypair -keystore "$T/stand-in.p12" -storetype PKCS12 -storepass stand-in \
        -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext "SAN=${san%,}" > /dev/null
fi
