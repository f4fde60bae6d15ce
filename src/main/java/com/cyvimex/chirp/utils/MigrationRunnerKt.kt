package com.cyvimex.chirp.utils
